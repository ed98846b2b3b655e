package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: an AppCompatActivity, so that a Toolbar can serve as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}

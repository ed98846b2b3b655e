/*
 * Builds a name-art preview: the user types text, picks a font from a grid of asset font files and
 * a color, and sees the result live in previewText. A TextWatcher mirrors the typed text into the
 * preview. A grid tap loads a font from assets by its index into fontFileNames, and the color
 * picker callback colors the preview. The Done button passes the text through BitmapHolder.text
 * and the chosen Typeface through the static SecondActivity.typeface, then starts SecondActivity.
 * The color reaches BitmapHolder.color only in onColorSelected.
 */
package com.garlenor.infosoft.nameart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.garlenor.infosoft.nameart.R;

import unnamed.BaseActivity;
import unnamed.BitmapHolder;
import unnamed.ColorDialog;
import unnamed.ColorPicker;
import unnamed.FontAdapter;
import unnamed.NativeAdLoader;

public class MainActivity extends BaseActivity implements ColorPicker.Listener {

    public GridView namesGrid;
    public TextView previewText;
    public EditText textInput;
    public Button doneButton;
    public ImageView colorButton;
    /**
     * Stays null until a grid cell is tapped, and that null is what Done passes on if no font was
     * chosen.
     */
    public Typeface selectedTypeface;
    public FontAdapter fontAdapter;
    // Asset font files offered in the style grid
    public static String[] fontFileNames;

    {
        // An instance initializer, so it runs for each new MainActivity and replaces the shared
        // static array before onCreate hands it to FontAdapter; the size 114 covers indices 0 to
        // 113, and a higher index would throw ArrayIndexOutOfBoundsException.
        fontFileNames = new String[114];
        fontFileNames[0] = "2PROT___.TTF";
        fontFileNames[1] = "AbandoN.ttf";
        fontFileNames[2] = "Adine Kirnberg.ttf";
        fontFileNames[3] = "AlexBrush-Regular.ttf";
        fontFileNames[4] = "AllCrackedOut.ttf";
        fontFileNames[5] = "Alpenkreuzer.ttf";
        fontFileNames[6] = "amydor.ttf";
        fontFileNames[7] = "ANTFGC__.TTF";
        fontFileNames[8] = "Arabella.ttf";
        fontFileNames[9] = "Arizonia-Regular.ttf";
        fontFileNames[10] = "Badinerie-LoveDemo.otf";
        fontFileNames[11] = "barbatrick.ttf";
        fontFileNames[12] = "BARBJSH_.TTF";
        fontFileNames[13] = "Beyond Wonderland.ttf";
        fontFileNames[14] = "Big Lou.ttf";
        fontFileNames[15] = "BoringLesson.ttf";
        fontFileNames[16] = "Brushstrike trial.ttf";
        fontFileNames[17] = "burnstown dam.ttf";
        fontFileNames[18] = "Carybe.otf";
        fontFileNames[19] = "casa sans.ttf";
        fontFileNames[20] = "cenobyte.ttf";
        fontFileNames[21] = "CHLORINR.TTF";
        fontFileNames[22] = "Chocolate Bar Demo.otf";
        fontFileNames[23] = "DeadBitch-Regular.otf";
        fontFileNames[24] = "Distant_Stroke.otf";
        fontFileNames[25] = "DoubleFeature20.ttf";
        fontFileNames[26] = "edosz.ttf";
        fontFileNames[27] = "ElectionTime.ttf";
        fontFileNames[28] = "ENDEAVOURFOREVER.TTF";
        fontFileNames[29] = "Eutemia.ttf";
        fontFileNames[30] = "fighting spirit TBS.ttf";
        fontFileNames[31] = "Firecat-Medium.ttf";
        fontFileNames[32] = "fofbb_reg.otf";
        fontFileNames[33] = "gnyrwn971.ttf";
        fontFileNames[34] = "good times rg.ttf";
        fontFileNames[35] = "Hapshash.otf";
        fontFileNames[36] = "JUNEBUG.TTF";
        fontFileNames[37] = "kilsonburg.ttf";
        fontFileNames[38] = "KRAZYNIGHTS.TTF";
        fontFileNames[39] = "LeviReBrushed.ttf";
        fontFileNames[40] = "Love Letters.ttf";
        fontFileNames[41] = "LowerEastSideRegular.ttf";
        fontFileNames[42] = "mathilde.otf";
        fontFileNames[43] = "MrDafoe-Regular.ttf";
        fontFileNames[44] = "NEILN___.TTF";
        fontFileNames[45] = "new brilliant.ttf";
        fontFileNames[46] = "Overdrive Sunset.otf";
        fontFileNames[47] = "plasdrpe.ttf";
        fontFileNames[48] = "Prida65.otf";
        fontFileNames[49] = "PW Curvy regular script.ttf";
        fontFileNames[50] = "rabiohead.ttf";
        fontFileNames[51] = "ReasontoseeEvil.ttf";
        fontFileNames[52] = "ReliefGrotesk.ttf";
        fontFileNames[53] = "Rockmaker.ttf";
        fontFileNames[54] = "Ruthie-Regular.ttf";
        fontFileNames[55] = "SansPlateCaps.ttf";
        fontFileNames[56] = "SCRATCHMYBACK.TTF";
        fontFileNames[57] = "SCRIPTIN.ttf";
        fontFileNames[58] = "SFGushingMeadowSC.ttf";
        fontFileNames[59] = "sofachrome rg it.ttf";
        fontFileNames[60] = "TOY SOLDIERS.ttf";
        fontFileNames[61] = "vaporizedbb_ital.ttf";
        fontFileNames[62] = "Wedgie Regular.ttf";
        fontFileNames[63] = "youmurdererbb_reg.ttf";
        fontFileNames[64] = "Fontdinerdotcom.ttf";
        fontFileNames[65] = "FancySignature.ttf";
        fontFileNames[66] = "blackjack.otf";
        // Same file as index 3, so both grid cells give the same face.
        fontFileNames[67] = "AlexBrush-Regular.ttf";
        fontFileNames[68] = "Milton_One_Bold.otf";
        fontFileNames[69] = "KRHeartBalloons.ttf";
        fontFileNames[70] = "KRBirthdayLetters.ttf";
        fontFileNames[71] = "Kingthings Annexx.ttf";
        fontFileNames[72] = "KaushanScript-Regular.otf";
        fontFileNames[73] = "h20.ttf";
        fontFileNames[74] = "bunga melati putih.ttf";
        fontFileNames[75] = "font9.ttf";
        fontFileNames[76] = "LobsterTwo-Italic.otf";
        fontFileNames[77] = "croissant sandwich.ttf";
        fontFileNames[78] = "DancingScript-Regular.otf";
        fontFileNames[79] = "Lydia Puente).ttf";
        fontFileNames[80] = "StephenType.otf";
        fontFileNames[81] = "saman.ttf";
        fontFileNames[82] = "Allura-Regular.otf";
        fontFileNames[83] = "beyondwonderland.ttf";
        fontFileNames[84] = "arabellademo.ttf";
        fontFileNames[85] = "PrologueScriptLite-Regular.otf";
        fontFileNames[86] = "Roselina Script.ttf";
        fontFileNames[87] = "font24.ttf";
        fontFileNames[88] = "font20.ttf";
        fontFileNames[89] = "font13.ttf";
        fontFileNames[90] = "h2.ttf";
        fontFileNames[91] = "h3.ttf";
        fontFileNames[92] = "m.TTF";
        // Same file as index 63.
        fontFileNames[93] = "youmurdererbb_reg.ttf";
        fontFileNames[94] = "h8.ttf";
        fontFileNames[95] = "h9.ttf";
        fontFileNames[96] = "h12.ttf";
        fontFileNames[97] = "h13.ttf";
        fontFileNames[98] = "h16.otf";
        fontFileNames[99] = "h17.ttf";
        fontFileNames[100] = "h18.ttf";
        fontFileNames[101] = "i.TTF";
        fontFileNames[102] = "h.TTF";
        fontFileNames[103] = "c.ttf";
        fontFileNames[104] = "n.OTF";
        fontFileNames[105] = "o.TTF";
        fontFileNames[106] = "Bodega Script.otf";
        fontFileNames[107] = "michael.otf";
        fontFileNames[108] = "font6.ttf";
        fontFileNames[109] = "font7.ttf";
        fontFileNames[110] = "font11.ttf";
        fontFileNames[111] = "font12.ttf";
        fontFileNames[112] = "font15.ttf";
        fontFileNames[113] = "1.ttf";
    }

    @Override
    public void onColorSelected(ColorDialog dialog, int color) {
        // The switch has no case but 2, so a color from any other dialog id is ignored.
        int id = dialog.getId();

        // Dialog id 2 is the text color picker
        switch (id) {
            case 2:
                setPreviewColor(color);
                // For id 2 the preview is colored first, then ColorPicker.show is called again,
                // this time passing the chosen color.
                ColorPicker.show(this, 2, color);
                // The chosen color is stored for later screens here and nowhere else in this
                // activity.
                BitmapHolder.color = color;
                break;
        }
    }

    public final void setPreviewColor(int color) {
        previewText.setTextColor(color);
    }


    @Override
    public void onBackPressed() {
        // Unlike FullScreenImageActivity, back here keeps the default behavior.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        try{
            // Logs every key and value of the launching intent's extras; the try keeps a failure
            // here from stopping onCreate.
            if (getIntent().getExtras() != null) {
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Log.d("MainActivity", "Key: " + key + " Value: " + value);
                }
            }
        }catch(Exception e){
            e.printStackTrace();

        }

        // The native ad loads only when connected, and its exceptions are printed so the screen
        // still builds without it.
        if (isNetworkAvailable()) {
            try {


                NativeAdLoader.load(MainActivity.this, (RelativeLayout) findViewById(R.id.adLayout), (CardView) findViewById(R.id.adsroot));


            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        namesGrid = (GridView) findViewById(R.id.grid_names_styles);
        previewText = (TextView) findViewById(R.id.tv_display_text);
        textInput = (EditText) findViewById(R.id.et_add_text);
        colorButton = (ImageView) findViewById(R.id.iv_text_color);
        doneButton = (Button) findViewById(R.id.btn_done_main);

        // The same array feeds the adapter and the click listener, so grid positions line up with
        // file names only if FontAdapter lists them in array order.
        fontAdapter = new FontAdapter(getApplicationContext(), fontFileNames);
        namesGrid.setAdapter(fontAdapter);

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                Log.e("TextWatcherTest", "afterTextChanged:\t" + edt.toString());
                // Runs after every edit and reads the field rather than edt, which holds the same
                // text, so clearing the input also clears the preview.
                previewText.setText(textInput.getText().toString());
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes the text from the preview, which mirrors the input after each edit.
                BitmapHolder.text = previewText.getText().toString();
                // Static hand-off set before startActivity, so SecondActivity can read it when it
                // starts.
                SecondActivity.typeface = selectedTypeface;
                Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
                startActivity(intent);
            }
        });

        namesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the font file from assets on every tap; position indexes fontFileNames
                // directly, e.g. the fourth cell (position 3) loads AlexBrush-Regular.ttf.
                selectedTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontFileNames[position]);
                previewText.setTypeface(selectedTypeface);
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses dialog id 2, the only id onColorSelected acts on.
                ColorPicker.show(MainActivity.this, 2);
            }
        });


    }

    public final boolean isNetworkAvailable() {

        // True only when there is an active network and it reports connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


}

// Replacement for the rate prompt library's callback: told which button was chosen
// (DialogInterface.BUTTON_POSITIVE rate, BUTTON_NEUTRAL later, BUTTON_NEGATIVE no).
package unnamed;

public interface RateCallback {

    void onRateSelected(int which);
}

// Stand-in for the ad SDK's initialisation listener.
package unnamed;

public interface InitListener {

    void onInitComplete(InitResult result);
}

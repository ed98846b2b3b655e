// Stand-in for the ad SDK's initialisation result; the app reads nothing from it.
package unnamed;

public class InitResult {
}

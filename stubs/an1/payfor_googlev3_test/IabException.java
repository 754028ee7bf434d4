// Stand-in for the Google Play billing helper's error (an1.payfor_googlev3_test.IabException).
package an1.payfor_googlev3_test;

public class IabException extends Exception {
	final IabResult result;

	public IabException(IabResult result) {
		super(result.toString());
		this.result = result;
	}
}

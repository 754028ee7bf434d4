/*
 * Declares PayForAct_MOL_PW as a public class with no members.
 */
package an1.payfor_MOL_test;

public class PayForAct_MOL_PW {
}

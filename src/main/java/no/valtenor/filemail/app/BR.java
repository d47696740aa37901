/*
 * Assigns a fixed integer id to each bindable name; the binding code compares these ids in
 * setVariable and in its field-change callbacks.
 */
package no.valtenor.filemail.app;

public class BR {
  public static final int _all = 0;

  public static final int fixedHint = 1;

  public static final int hint = 2;

  public static final int image = 3;

  public static final int layoutManager = 4;

  public static final int outgoingViewModel = 5;

  public static final int recyclerLifecycleOwner = 6;

  public static final int text = 7;

  public static final int title = 8;

  public static final int viewModel = 9;
}

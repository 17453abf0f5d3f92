package com.seldezo;

/**
 * The data-binding variable ids under the name the binding classes use; the same ids as {@link BR}.
 */
public class BindingVariables {
  public static final int _all = BR._all;

  public static final int item = BR.item;

  public static final int model = BR.model;

  public static final int viewModel = BR.viewModel;
}

package com.seldezo;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int model = 2;

  public static final int viewModel = 3;
}

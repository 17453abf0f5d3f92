package uk.melmetec.car;

public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    public static int melmetec_automotive=0x7f17000a;
  }
}

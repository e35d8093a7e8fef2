/*
 * Holds three integer identifiers as public static final constants for other code to reference.
 */
package androidx.fragment;

public final class R$id {
  public static final int fragment_container_view_tag = 2131296547;
  
  public static final int special_effects_controller_view_tag = 2131296913;
  
  public static final int visible_removing_fragment_view_tag = 2131297084;

  /**
   * The private constructor stops instantiation, so the constants are reached only through the
   * class.
   */
  private R$id() {}
}

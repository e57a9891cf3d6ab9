/*
 * Pairs two three-element int arrays with index fields that point into them; every field is static
 * and non-final, so any code can reassign it.
 */
package app.attrs;

public abstract class Styleables {

  public static int[] LoadingImageView = {
    2130903261,
    2130903654,
    2130903655
  };

  /**
   * Example: LoadingImageView[LoadingImageView_imageAspectRatio] reads index 1, which is
   * 2130903654, so reordering an array changes which value each index field picks.
   */
  public static int LoadingImageView_circleCrop = 0;

  public static int LoadingImageView_imageAspectRatio = 1;

  public static int LoadingImageView_imageAspectRatioAdjust = 2;

  public static int[] SignInButton = {
    2130903199,
    2130903339,
    2130904071
  };

  public static int SignInButton_buttonSize = 0;

  public static int SignInButton_colorScheme = 1;

  public static int SignInButton_scopeUris = 2;
}

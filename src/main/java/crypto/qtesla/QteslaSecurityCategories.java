/*
 * Maps a qTESLA security category to its parameter set name and to the exact private and public
 * key lengths in bytes that the key constructors check. Only categories 5 and 6 are known; every
 * method throws IllegalArgumentException for any other value, so an unknown category fails before
 * a key is built.
 */
package crypto.qtesla;

/**
 * Utility methods for qTESLA
 */
public abstract class QteslaSecurityCategories {

  public static String getParameterSetName(int securityCategory)
  {
    switch (securityCategory)
    {
      case 5:
        return "qTESLA-p-I";
      case 6:
        return "qTESLA-p-III";
      default:
        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }
  }

  static int getPrivateKeySize(int securityCategory)
  {
    switch (securityCategory)
    {
      case 5:
        return 5184;
      case 6:
        return 12352;
      default:
        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }
  }

  static int getPublicKeySize(int securityCategory)
  {
    switch (securityCategory)
    {
      case 5:
        return 14880;
      case 6:
        return 38432;
      default:
        throw new IllegalArgumentException("unknown security category: " + securityCategory);
    }
  }
}

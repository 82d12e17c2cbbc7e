package crypto.qtesla;

/**
 * qTESLA public key parameters.
 */
public final class QteslaPublicKey
    extends r8.a_2
{
    private byte[] keyBytes;
    private int securityCategory;

    /**
     * Constructor.
     *
     * @param securityCategory the security category.
     * @param keyBytes         the key bytes.
     * @throws IllegalArgumentException when the key size does not match that for the appropriate security category.
     */
    public QteslaPublicKey(final int securityCategory, final byte[] keyBytes)
    {
        // Passes false here, where the private key class passes true.
        super(false);
        // The length must match the category exactly: 14880 bytes for 5, 38432 for 6. Unknown
        // categories throw from the size lookup itself.
        if (keyBytes.length != QteslaSecurityCategories.getPublicKeySize(securityCategory))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;

        this.keyBytes = Z8.a_2.d(keyBytes);
    }

    /**
     * Return the key bytes.
     *
     * @return the key bytes.
     */
    public byte[] getKeyBytes()
    {
        return Z8.a_2.d(keyBytes);
    }

    /**
     * Return the security category.
     *
     * @return the security category.
     */
    public int getSecurityCategory()
    {
        return securityCategory;
    }

}

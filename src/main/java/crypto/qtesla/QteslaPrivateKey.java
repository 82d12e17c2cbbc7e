package crypto.qtesla;

/**
 * qTESLA private key parameters.
 */
public final class QteslaPrivateKey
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
    public QteslaPrivateKey(final int securityCategory, final byte[] keyBytes)
    {
        // Passes true here, where the public key class passes false.
        super(true);
        // The length must match the category exactly: 5184 bytes for 5, 12352 for 6. Unknown
        // categories throw from the size lookup itself.
        if (keyBytes.length != QteslaSecurityCategories.getPrivateKeySize(securityCategory))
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

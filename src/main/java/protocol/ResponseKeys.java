package protocol;

/**
 * Keys of the lines in the adapter's plain-text answers ("KEY=value" for the profile,
 * "KEY:value" for the status). A line is matched with startsWith(String.valueOf(key)).
 */
public enum ResponseKeys {
    HASHGUID,
    COMMID,
    PARTID,
    ADPVER,
    CONSETSTAT,
    STASTAT,
    EQREGSTAT,
    STACONSTAT
}

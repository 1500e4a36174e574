package developers.nicotom.ntfut22;

/**
 * Countries by ISO 3166 alpha-2 code, each with the nation id of the player data
 * (ClubsAndLeagues.nationHash key, drawable flag_<id>). GB is England's flag.
 */
public enum CountryCode {
    GB(1),
    ES(2),
    DE(3),
    IT(4),
    FR(5),
    NL(6),
    PT(7),
    AR(8),
    BR(9),
    BE(10),
    UY(11),
    HR(12),
    DK(13),
    NO(14),
    PL(15),
    SN(16),
    NG(17),
    MX(18),
    US(19),
    JP(20),
    CO(21),
    MA(22),
    CH(23),
    SE(24),
    IE(25),
    RS(26),
    AT(27),
    GH(28),
    EG(29),
    KR(30);

    private final int flagId;

    CountryCode(int flagId) {
        this.flagId = flagId;
    }

    public int getFlagId() {
        return flagId;
    }

    /**
     * The country with this alpha-2 code (any case), or null for a code not listed here.
     */
    public static CountryCode getByAlpha2Code(String code) {
        if (code == null) return null;
        for (CountryCode c : values()) {
            if (c.name().equalsIgnoreCase(code)) return c;
        }
        return null;
    }
}

package app.constants;

// 推荐列表的条目类型 0–3。
public final class RecommendItemTypes {
    public static final RecommendItemTypes INSTANCE = new RecommendItemTypes();

    /**
     * The recommend list's item types: a girl's card, the empty row, a banner and an ad. Fields
     * are declared out of numeric order.
     */
    public static final int typeEmpty = 1;
    public static final int typeAd = 3;
    public static final int typeBanner = 2;
    public static final int typeCard = 0;

    private RecommendItemTypes() {
    }

    public final int getTypeCard() {
        return typeCard;
    }

    public final int getTypeEmpty() {
        return typeEmpty;
    }

    public final int getTypeBanner() {
        return typeBanner;
    }

    public final int getTypeAd() {
        return typeAd;
    }
}

package images;

/** How complete an image's data is. */
public final class QualityDetails {
    public final boolean isOfFullQuality;

    public QualityDetails(boolean isOfFullQuality) {
        this.isOfFullQuality = isOfFullQuality;
    }
}

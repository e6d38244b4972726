package mobi.telvonia.otopbeka.model;

public class BeaconInfo implements Comparable {

    private String uuid;
    private String major;
    private String minor;
    private String label;
    private Double distance;


    public void setLabel(final String l) {
        this.label = l;
    }

    /**
     * A null distance means no distance is known; BeaconLogic's sort checks for it.
     */
    public boolean hasDistance() {
        return distance != null;
    }

    public Double getDistance() {
        return distance;
    }

    public String getMinor() {
        return minor;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    /**
     * Major and minor must parse as integers, or NumberFormatException is thrown.
     */
    public int compareIdentity(BeaconInfo beacon) {
        return Integer.parseInt(getMajor()) - Integer.parseInt(beacon.getMajor()) -
                Integer.parseInt(getMinor()) - Integer.parseInt(beacon.getMinor());

    }

    @Override
    public int compareTo(Object sub) {

        return this.compareIdentity((BeaconInfo) sub);

    }

    /**
     * Sum of major and minor; both must be numeric strings.
     */
    @Override
    public int hashCode() {
        return Integer.parseInt(getMajor()) + Integer.parseInt(getMinor());
    }

    /**
     * Equal when uuid and major match; minor, label and distance are ignored. This side needs a
     * non-null uuid and major.
     */
    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object != null && object instanceof BeaconInfo) {
            BeaconInfo compareObj = (BeaconInfo) object;
            sameSame = this.getUuid().equals(compareObj.getUuid()) &&
                    this.getMajor().equals(compareObj.getMajor());
            return sameSame;
        }

        return false;
    }
}

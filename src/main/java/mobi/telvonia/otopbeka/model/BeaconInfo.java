/*
 * Value object for one ranged beacon: it copies the beacon's three identifiers as strings and its
 * distance estimate, and BeaconLogic keys, sorts and labels these objects. Ordering, hashing and
 * equality use different fields: compareTo orders by numeric major and then minor, hashCode is the
 * major, and equals compares uuid and major.
 */
package mobi.telvonia.otopbeka.model;

import org.altbeacon.beacon.Beacon;

public class BeaconInfo implements Comparable {

    private String uuid;
    private String major;
    private String minor;
    private String label;
    private Double distance;

    /**
     * Takes an iBeacon frame's three identifiers (uuid, major, minor) and its estimated distance.
     */
    public BeaconInfo(Beacon beacon) {
        this.uuid = beacon.getId1().toString();
        this.major = beacon.getId2().toString();
        this.minor = beacon.getId3().toString();
        this.distance = beacon.getDistance();
    }

    public void setLabel(final String l) {
        this.label = l;
    }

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

    public int compareIdentity(BeaconInfo beacon) {
        // Major and minor must be decimal strings, or parseInt throws. For example, majors 2 and
        // 10 put 2 first, although as strings "10" would sort first.
        int byMajor = Integer.compare(Integer.parseInt(getMajor()), Integer.parseInt(beacon.getMajor()));
        return byMajor != 0 ? byMajor :
                Integer.compare(Integer.parseInt(getMinor()), Integer.parseInt(beacon.getMinor()));

    }

    @Override
    public int compareTo(Object sub) {

        // Throws ClassCastException for anything that is not a BeaconInfo.
        return this.compareIdentity((BeaconInfo) sub);

    }

    /**
     * The major, which must be a numeric string; like equals, it ignores the minor.
     */
    @Override
    public int hashCode() {
        return Integer.parseInt(getMajor());
    }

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

/*
 * Holds two strings that are set together by the two-argument constructor; the no-argument
 * constructor leaves both null, and there are no setters.
 */
package mobi.telvonia.otopbeka.activities.main.model;

public class StringPair {

    private String first;
    private String second;

    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }


    public String getSecond() {
        return second;
    }

}

/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.holder;

public class EmptyHolderD {
    public EmptyHolderD() {

    }
}

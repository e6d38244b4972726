/*
 * Contract with a single method, setLoading, that takes a boolean; LoadingHolder implements it.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

public interface LoadingView {
    void setLoading(boolean state);
}

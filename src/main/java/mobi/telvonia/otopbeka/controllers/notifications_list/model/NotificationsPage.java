/*
 * Gson model for one page of the notifications response, holding the total page count and that
 * page's NotificationItem entries.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsPage {

    /**
     * Boxed Integer, so it is null when the response omits "total_pages".
     */
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;

    @SerializedName("list")
    @Expose
    private List<NotificationItem> list;

    public Integer getTotalPages() {
        return totalPages;
    }

    public List<NotificationItem> getList() {
        return list;
    }
}

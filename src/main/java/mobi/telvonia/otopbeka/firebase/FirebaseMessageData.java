/*
 * Holds one push message payload as Gson maps it from the JSON keys title, lang, body, image_url,
 * tags, action and details. Each mapped field is read only through a getter. The tags value stays
 * a raw JSON string, and the receiving service later parses it into tagIds.
 */
package mobi.telvonia.otopbeka.firebase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FirebaseMessageData {
  @Expose()
  @SerializedName("title")
  private String title;

  @Expose()
  @SerializedName("lang")
  private String lang;

  @Expose()
  @SerializedName("body")
  private String body;

  @Expose()
  @SerializedName("image_url")
  private String imageUrl;

  @Expose()
  @SerializedName("tags")
  private String tags;

  @Expose()
  @SerializedName("action")
  private Integer action;

  @Expose()
  @SerializedName("details")
  private Integer details;

  /**
   * Filled through setTagIds from the parsed tags string; it stays null until then, and also when
   * that parse fails.
   */
  private List<Integer> tagIds;

  public List<Integer> getTagIds() {
    return tagIds;
  }

  public void setTagIds(List<Integer> tagIds) {
    this.tagIds = tagIds;
  }

  public String getTitle() {
    return title;
  }

  public String getBody() {
    return body;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTags() {
    return tags;
  }

  public Integer getAction() {
    return action;
  }

  public Integer getDetails() {
    return details;
  }

  public String getLang() {
    return lang;
  }
}

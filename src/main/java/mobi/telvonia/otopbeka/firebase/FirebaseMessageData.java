package mobi.telvonia.otopbeka.firebase;

import com.google.gson.a.c_2;

import java.util.List;

/**
 * Payload fields mapped by their JSON names. tags stays a raw string and FirebaseMessaging turns
 * it into tagIds.
 */
public class FirebaseMessageData {
  @com.google.gson.a.a_2()
  @c_2(a = "title")
  private String title;

  @com.google.gson.a.a_2()
  @c_2(a = "lang")
  private String lang;

  @com.google.gson.a.a_2()
  @c_2(a = "body")
  private String body;

  @com.google.gson.a.a_2()
  @c_2(a = "image_url")
  private String imageUrl;

  @com.google.gson.a.a_2()
  @c_2(a = "tags")
  private String tags;

  @com.google.gson.a.a_2()
  @c_2(a = "action")
  private Integer action;

  @com.google.gson.a.a_2()
  @c_2(a = "details")
  private Integer details;

  /**
   * Not mapped from the payload. It stays null until setTagIds is called.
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

/*
 * Serializable value object describing one help slide: image name and size, title, body text,
 * background color and an optional text color. Being Serializable lets it travel in a fragment's
 * argument Bundle; the no-argument constructor leaves every field at its default.
 */
package mobi.telvonia.otopbeka.controllers.help;

import java.io.Serializable;

public class HelpItem implements Serializable {
    private String imageName;
    private String title;
    private String content;
    private int imageWidth;
    private int imageHeight;
    private int backgroundColor;
    /**
     * Boxed so that null means no override; the slide then keeps its theme text color.
     */
    private Integer textColor;

    public HelpItem(String imageName, String title, String content, int imageWidth, int imageHeight, int backgroundColor) {
        this.imageName = imageName;
        this.title = title;
        this.content = content;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.backgroundColor = backgroundColor;
    }

    public HelpItem() {

    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public String getImageName() {
        return imageName;
    }
}

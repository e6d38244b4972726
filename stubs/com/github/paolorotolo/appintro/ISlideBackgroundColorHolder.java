// Stand-in for AppIntro (com.github.AppIntro:AppIntro): ISlideBackgroundColorHolder, implemented by
// slides whose background colour the intro may change.
package com.github.paolorotolo.appintro;

public interface ISlideBackgroundColorHolder {
    int getDefaultBackgroundColor();

    void setBackgroundColor(int backgroundColor);
}

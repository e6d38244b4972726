// Stand-in for Firebase ML Kit vision (com.google.firebase:firebase-ml-vision): FirebaseVisionBarcode,
// one detected barcode. The app's own QR processor (ZXing) builds it from the decoded text.
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcode {
    private final String rawValue;

    public FirebaseVisionBarcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}

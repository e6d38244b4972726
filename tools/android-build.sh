#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes in
# target/classes, copies the font assets, runs Debian's aapt to make R for the app and every
# library package and the .ap_ that Robolectric reads, and writes Robolectric's test_config.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(pwd)
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/assets/fonts" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
# aapt's R classes of the libraries must not shadow the ones it writes now
find "$target/classes" -path '*/R.class' -o -path '*/R$*.class' | xargs -r rm -f

# fonts/<Family>-<Weight>.ttf that UiTools.loadFonts opens: copies of DejaVu fonts
dejavu=/usr/share/fonts/truetype/dejavu
for family in roboto merriweather lato openSans sourceSansPro CormorantGaramond Exo2 LibreFranklin \
              Montserrat Poppins Raleway TitilliumWeb AlegreyaSans Oswald; do
    cp -u "$dejavu/DejaVuSans-Bold.ttf" "$target/assets/fonts/$family-Bold.ttf"
    cp -u "$dejavu/DejaVuSans.ttf" "$target/assets/fonts/$family-Regular.ttf"
    cp -u "$dejavu/DejaVuSans-ExtraLight.ttf" "$target/assets/fonts/$family-Light.ttf"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$target/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=mobi.telvonia.otopbeka
PROPS

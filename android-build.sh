#!/bin/sh
# Run by Maven at initialize, after the AARs are copied to target/aars: unpacks their classes into
# target/aar-classes, merges their res/ with the app's through Debian's aapt into
# target/resources.ap_ with R classes for the app and each library, and lays target/classes out
# anew as a hard-link copy, with the file through which Robolectric finds manifest and resources.
set -e
T=$(pwd)/target
A=$T/aar-classes
U=$T/aar-unpacked
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$U/.done" ] || [ -n "$(find "$T/aars" -newer "$U/.done" -name '*.aar')" ]; then
    rm -rf "$A" "$U"
    mkdir -p "$A" "$U"
    for aar in "$T"/aars/*.aar; do
        d=$U/$(basename "$aar" .aar)
        unzip -qo -d "$d" "$aar"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo -d "$A" "$jar"; fi
        done
        if [ -d "$d/res" ]; then
            # aapt v1 reads neither android:lStar nor aapt2's <id name=...> shorthand.
            find "$d/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
                -e 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
        fi
    done
    touch "$U/.done"
fi

RES="-S src/main/res"
PACKAGES=""
for d in "$U"/*/; do
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PACKAGES="$PACKAGES${PACKAGES:+:}$p"
    fi
done
rm -rf "$T/r"
mkdir -p "$T/r"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml $RES -I $FRAMEWORK \
    -F "$T/resources.ap_" -m -J "$T/r" --extra-packages "$PACKAGES"
javac -nowarn -d "$A" $(find "$T/r" -name '*.java')

rm -rf "$T/classes"
cp -al "$A" "$T/classes"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.printeasy
PROPS

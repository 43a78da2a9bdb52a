#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes where the compilers
# see them, and links the app's resources with theirs using Debian's aapt (v1).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"

for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # The META-INF/*.kotlin_module files stay: Kotlin needs them to see top-level extensions.
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
    done
done
find "$T/classes" -name module-info.class -delete

# aapt v1 predates some resource syntax of the newer AARs.
find "$T/aar" -path '*/res/*' -type d -regex '.*-v3[1-5][^/]*' -prune -exec rm -rf {} +
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*" (name="android:)/<attr $1/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g' {} +
find "$T/aar" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +

aapt package -f -x -M build/lstar/AndroidManifest.xml -S build/lstar/res -F "$T/lstar.apk"

res=() pkgs=()
for d in "$T"/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FW" -I "$T/lstar.apk" -F "$T/resources.ap_" -J "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > "$T/aapt.log" 2>&1 \
    || { grep -v '^ResourceType W' "$T/aapt.log"; exit 1; }
# The committed R.java keeps the app's ids.
rm -f "$T/generated-sources/r/fr/zenrovik/videzy/R.java"

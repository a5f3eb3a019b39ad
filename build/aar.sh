#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts no AAR on a class path) and runs aapt to make R.
# $1: runtime-scope AARs, $2: test-scope AARs (both ':'-separated, in Maven's order).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/assets-merged
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/assets-merged
res=() pkgs=() n=0
unpack() { # aar, classes folder
    n=$((n + 1)); local d=$T/aar/$n
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    [ "$2" = $T/test-classes ] && return 0
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets-merged/
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
IFS=: read -ra RUNTIME <<< "$1"
IFS=: read -ra TEST <<< "$2"
for a in "${RUNTIME[@]}"; do [ -n "$a" ] && unpack "$a" $T/classes; done
for a in "${TEST[@]}"; do
    [ -n "$a" ] && [[ ":$1:" != *":$a:"* ]] && unpack "$a" $T/test-classes
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets-merged/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A $T/assets-merged \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

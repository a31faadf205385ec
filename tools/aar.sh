#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes R with Debian's aapt.
# Reads the AAR lists that maven-dependency-plugin writes in the initialize phase.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

runtime=$(list $T/aar-runtime.txt)
res_args=()
packages=()
unpack() {
    local aar=$1 dest=$2
    local dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
    done
    if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        local pkg
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages+=("$pkg")
    fi
}
for aar in $runtime; do unpack "$aar" $T/classes; done
for aar in $(list $T/aar-test.txt); do
    if ! grep -qx "$aar" <<< "$runtime"; then unpack "$aar" $T/test-classes; fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" \
    -F $T/resources.ap_
rm -f $T/generated-sources/r/com/dalranix/three/Manifest.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dalranix.three
PROPS

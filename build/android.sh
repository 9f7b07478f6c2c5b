#!/usr/bin/env bash
# Puts the support-library AARs on the class paths and makes com.galmenia.R with Debian's aapt.
# $1: target directory, $2: folder for the generated R sources.
set -euo pipefail
target=$1 gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1: AAR, $2: class folder, $3: folder for its resources and manifest
    mkdir -p "$2" "$3"
    unzip -qo "$1" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$3" 2>/dev/null || true
    for jar in "$3"/classes.jar "$3"/libs/*.jar; do
        [[ -f $jar ]] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
res=() packages=()
for aar in "$target"/aars/main/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    unpack "$aar" "$target/classes" "$dir"
    if [[ -d $dir/res ]]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
for aar in "$target"/aars/test/*.aar; do
    [[ -f $target/aars/main/$(basename "$aar") ]] || unpack "$aar" "$target/test-classes" "$target/aar-unpacked/$(basename "$aar" .aar)"
done
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

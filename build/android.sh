#!/usr/bin/env bash
# Unpacks the AARs in $1 and puts their classes into $2; with $3 (framework-res.apk) it also runs
# aapt over the app's manifest and resources with the AARs' resources, writing R and resources.ap_.
set -euo pipefail
aars=$1 out=$2 framework=${3:-}
top=$(cd "$(dirname "$0")/.." && pwd)
res_args=() packages=()
for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        rm -rf "$out/META-INF"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
[ -n "$framework" ] || exit 0
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
    "${res_args[@]}" -I "$framework" -J "$top/target/generated-sources/r" \
    --extra-packages "$extra" -F "$top/target/resources.ap_"

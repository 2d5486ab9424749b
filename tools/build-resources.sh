#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to $1/aars by Maven), puts their classes on the class paths and compiles the app's
# resources together with theirs with Debian's aapt into $1/resources.ap_ and the R classes into
# $1/generated-sources/aapt.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aar=$target/aar
rm -rf "$aar" "$target/generated-sources/aapt"
mkdir -p "$aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
res_args=()
packages=()
for file in "$target"/aars/*.aar; do
    name=$(basename "$file" .aar)
    unzip -q -o "$file" -d "$aar/$name"
    # androidx.test (brought by Robolectric) belongs to the tests alone.
    classes=$target/classes
    [[ $name == androidx.test* ]] && classes=$target/test-classes
    for jar in "$aar/$name"/classes.jar "$aar/$name"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"
    done
    [[ $name == androidx.test* ]] && continue
    if [[ -d $aar/$name/res ]]; then
        # This aapt knows <item type="id"/> but not <id/>.
        find "$aar/$name/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$aar/$name/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -J "$target/generated-sources/aapt" \
    --custom-package com.weldanor.utils \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

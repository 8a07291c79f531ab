#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths, makes R with aapt and
# tells Robolectric where the resources, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=com.bestframes.flowersphoto

# Unpacks one AAR: its jars into the given class folder, its res kept for aapt.
unpack() {
    local aar=$1 classes=$2 dir=$t/aar/x/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects <id name="x"/> in values files.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
}

for aar in $t/aar/main/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework "${res[@]}" \
    -A src/main/assets --extra-packages "$packages" --rename-manifest-package com.bestframes.flowersphoto \
    -J $t/generated-sources/r -F $t/app.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dradebex.bestphotoframes
EOF

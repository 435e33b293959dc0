#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class paths, then links the app's
# resources with theirs through Debian's aapt into R.java (for the app and each library package)
# and target/resources.apk, which Robolectric loads.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"
res=()
packages=()

# Unpacks one AAR: its jars into $2; its resources, in forms that aapt v1 reads, onto the link.
unpack() {
    local dir jar
    dir=aar/x/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}

mkdir -p classes test-classes generated-sources/r
for aar in aar/main/*.aar; do unpack "$aar" classes; done
for aar in aar/test/*.aar; do unpack "$aar" test-classes; done
rm -f classes/META-INF/MANIFEST.MF test-classes/META-INF/MANIFEST.MF

# android-all's own resource table and manifest, zipped uncompressed, serve as aapt's framework.
rm -rf aar/framework framework.apk
unzip -qo android-all-14.jar resources.arsc AndroidManifest.xml -d aar/framework
(cd aar/framework && zip -q0 ../../framework.apk resources.arsc AndroidManifest.xml)

aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I framework.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.apk

#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar and compiles the app's
# resources with Debian's aapt: R classes go to target/generated-sources/r, the resource
# table to target/resources.ap_ (read by Robolectric through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x
res_args=()
packages=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    out=$T/classes
    [[ $aar == $T/aar/test/* ]] && { [ -e $T/aar/main/$name.aar ] && continue; out=$T/test-classes; }
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd $out && jar xf "$OLDPWD/$jar")
        done
        # aapt v1 reads no <id name="x"/> shorthand.
        [ -d "$dir/res/values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
    fi
    if [ $out = $T/classes ] && { [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; }; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.ap_ -S src/main/res "${res_args[@]}" --extra-packages "$extra"

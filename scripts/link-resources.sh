#!/bin/bash
# Links the app's and the libraries' resources with Debian's aapt, puts the AARs' classes on the class path
# and tells Robolectric where the linked resources are. Called by Maven in generate-sources.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ "$dir" -nt "$file" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    # Old aapt does not know <id name="x"/> in library values.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done

res_args=()
packages=()
for aar in "$target"/aars/*; do
    name="$(basename "$aar")"
    out="$target/classes"
    [ "$name" = monitor ] && out="$target/test-classes"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$aar/res" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra="$(IFS=:; echo "${packages[*]}")"
# The app's resources, with every shipped one pinned to the number that the committed R.java gives it.
python3 "$base/scripts/pin-resources.py" "$base" "$target/app-res"
aapt package -f -m --non-constant-id --auto-add-overlay -J "$gen" \
    -M "$base/src/main/AndroidManifest.xml" -S "$target/app-res" "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"
# The committed R.java is the app's R; aapt's copy of it is not compiled.
rm -f "$gen/com/norletia/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.norletia
PROPS

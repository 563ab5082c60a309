#!/usr/bin/env bash
# Unpacks each AAR under target/aar-files into target/aars/<name>/, rewrites the <id name=".."/>
# and other forms that aapt 1 rejects, and merges every classes.jar (and jars under libs/) into
# target/android-libs.jar.
set -euo pipefail
target=$1
rm -rf "$target/aars" "$target/merge" && mkdir -p "$target/aars" "$target/merge"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    if [ -d "$dir/res" ]; then
        # aapt 1 rejects <id/> tags, a format on an android: attribute, and an @id/ used before its @+id/.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/merge" && jar xf "$jar")
    done
done
rm -f "$target/android-libs.jar"
jar cfM "$target/android-libs.jar" -C "$target/merge" .

#!/usr/bin/env bash
# Makes R.java for the app, for each own package that code imports an R from, and for each AAR,
# and packs the resources into the .ap_ that Robolectric reads.
# Usage: aapt.sh <src/main> <unpacked AARs> <R output dir> <.ap_ file>
set -euo pipefail
main=$1 aars=$2 gen=$3 apk=$4
own=com.dorvomex.ottosdk:com.dorvomex.binaplug:com.pritanor.android:app.zenroro.com.codebase:otto.biller.coreModule:otto.biller.billerModule:id.aldelio.imp:id.aldelio.oasis:cn.dalmelin.banner
args=() packages=$own
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
[ -d "$main/assets" ] && args+=(-A "$main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk -F "$apk"

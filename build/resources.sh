#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R and the
# resource APK with Debian's aapt. Argument: the build directory (target/).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
out="$1"
aars="$out/aars"
# aar-files/ holds this build's AARs (Maven copies them anew each build); other folders are stale
for dir in "$aars"/*/; do
    [ -d "$dir" ] && [ ! -f "$out/aar-files/$(basename "$dir").aar" ] && rm -rf "$dir"
done
for file in "$out"/aar-files/*.aar; do
    dir="$aars/$(basename "$file" .aar)"
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" || true
    fi
done
rm -rf "$out/aar-files"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
# AAR classes: the test-only ones (androidx.test) go to the test classes
for dir in "$aars"/*/; do
    [ -f "$dir/classes.jar" ] || continue
    case "$(basename "$dir")" in
        androidx.test.*) dest="$out/test-classes" ;;
        *) dest="$out/classes" ;;
    esac
    unzip -qqo "$dir/classes.jar" -d "$dest" || true
done
# R for the app and every package whose R the code imports, and the support libraries' own
packages=(com.dalsanex.buscard com.dalsanex.tsm com.dalsanex.ecash com.lanbetia.realtimebs
    com.beltezo.medialib com.dordevel.ffadsdk.FFCore com.dordevel.ffadsdk.AdViews.Native
    com.dordevel.ffadsdk.AdViews.informationflow com.dordevel.ffadsdk.ffcsj
    com.dordevel.ffadsdk.fffengfei com.dordevel.ffadsdk.ffinmobi)
packages+=(com.android.xsjshopping)
res=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
    name="$(basename "$dir")"
    case "$name" in androidx.test.*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra="$(IFS=:; echo "${packages[*]}")"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" \
    -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dalsanex.zunyi
PROPS

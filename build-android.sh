#!/usr/bin/env bash
# Maven's generate-sources step (called from pom.xml): unpacks the AndroidX AARs onto the class
# path, compiles the app's resources with the AARs' resources into R and a resource package, and
# writes the config that Robolectric reads to find the app.
set -euo pipefail
T=$(realpath -m "${1:-target}")
base=$(pwd)
for tool in aapt unzip; do
  command -v $tool >/dev/null || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip; }
done
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f $FRAMEWORK ] || apt-get install -y -qq android-framework-res

mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # aar-file dest-classes-dir
  local aar=$1 dir="$T/aars/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # Debian's aapt is older than the AARs: rewrite what it can't read.
    find "$dir/res" -path '*/values*' -name '*.xml' 2>/dev/null | xargs -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  echo "$dir"
}

main_aars=$(tr ':' '\n' < "$T/aar-main.txt" | grep -v '^$' || true)
res_args=(); pkgs=()
for aar in $main_aars; do
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ] && [ -f "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $(tr ':' '\n' < "$T/aar-test.txt" | grep -v '^$' || true); do
  grep -qxF "$aar" <<<"$main_aars" || unpack "$aar" "$T/test-classes" >/dev/null
done

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralvadex.mathgames.mathpieces
EOF

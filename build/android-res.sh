#!/usr/bin/env bash
# Explode the AARs that Maven copied to <build>/aars/{main,test}, put their classes on the
# class path (target/classes, target/test-classes), then run aapt over app + library res/:
# generates R.java (app package + every library package) and the resources .ap_ for Robolectric.
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk> <resources .ap_ out>
set -euo pipefail
BASE=$1 OUT=$2 FRAMEWORK=$3 APK=$4
AARS=$OUT/aars

explode() { # $1 = dir holding *.aar, $2 = class output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$2"
    done
  done
}
explode "$AARS/main" "$OUT/classes"
explode "$AARS/test" "$OUT/test-classes"
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

res_args=(-S "$BASE/src/main/res")   # first -S wins on conflicts
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
packages=()
for dir in "$AARS"/main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ] && asset_args+=(-A "$dir/assets")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$OUT/generated-sources/r"
# BuildConfig, as Gradle would generate it (debug build)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
mkdir -p "$OUT/generated-sources/r/${app_pkg//.//}"
cat > "$OUT/generated-sources/r/${app_pkg//.//}/BuildConfig.java" <<JAVA
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-}";
}
JAVA

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra" \
  --output-text-symbols "$OUT" \
  -F "$APK"
# The app checks in its own com.welmenix.fumamall.Manifest (src/main/java); aapt writes one too
# because the manifest declares a <permission>: drop the generated copy so the class exists once.
if [ -f "$BASE/src/main/java/${app_pkg//.//}/Manifest.java" ]; then
  rm -f "$OUT/generated-sources/r/${app_pkg//.//}/Manifest.java"
fi

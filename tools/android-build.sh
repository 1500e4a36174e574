#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (no Gradle, no Android SDK).
# Called by exec-maven-plugin in generate-sources (cwd = project basedir), after
# maven-dependency-plugin copied every AAR into target/aar/main (compile+runtime)
# and target/aar/test (all scopes).
#  1. unpacks each AAR; classes.jar (+ libs/*.jar) of runtime AARs -> target/classes
#     (so javac and surefire see them), of test-only AARs -> target/test-classes
#  2. aapt (Debian's, v1) links app res + every AAR's res against framework-res.apk
#     (API 29) into target/resources.ap_ (assets included) and writes R.java for the
#     app and for every library package (--extra-packages) to target/generated-sources/r
#  3. writes com/android/tools/test_config.properties (Robolectric's build-system API)
set -euo pipefail

T=$(realpath -m "${1:-target}")
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-build.sh: installing Debian's aapt and android-framework-res" >&2
    apt-get update -qq >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
  else
    echo "android-build.sh: needs: apt-get install -y aapt android-framework-res" >&2
    exit 1
  fi
fi

rm -rf "$T/aar/x" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aapt" "$T/generated-sources/r" "$T/classes" \
         "$T/test-classes/com/android/tools"

# the "merged" manifest is the app's own, with Gradle's placeholder filled in
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
sed "s/\${applicationId}/$APP_PACKAGE/g" src/main/AndroidManifest.xml > "$T/aapt/AndroidManifest.xml"

res_args=()
pkgs=()
for aar in "$T"/aar/main/*.aar; do
  dir="$T/aar/x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects three aapt2-isms seen in AARs: <id name=".."/> in values, a format
    # on an android: attr in <declare-styleable>, and "@id/x" used before "@+id/x"
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# AARs only on the test class path (Robolectric's androidx.test:monitor, ...)
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] && continue
  dir="$T/aar/x/test-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/test-classes"; fi
  done
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M "$T/aapt/AndroidManifest.xml" \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -0 otf -0 ttf \
  -F "$T/resources.ap_"

# Robolectric 4.18.1 reads only these three keys (assets come from the .ap_)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/aapt/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-build.sh: linked $(( ${#res_args[@]} / 2 + 1 )) res dirs; R.java for $APP_PACKAGE + ${#pkgs[@]} library packages"

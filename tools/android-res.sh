#!/usr/bin/env bash
# Android resource/classpath step for a plain-Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copy-dependencies
# has copied every AAR dependency (transitive too) to target/aar/<scope>/*.aar.
#   usage: android-res.sh <project basedir> <build directory>
#  1. unpacks the AARs; puts each one's classes.jar (+ libs/*.jar) on the class path by
#     unzipping it into target/classes (compile/runtime AARs) or target/test-classes (test AARs);
#  2. copies the app manifest (no library manifest entry is needed by the app);
#  3. runs aapt (aapt1, Debian) over src/main/res + every AAR's res against the API-29
#     framework-res.apk: R.java for the app package AND every AAR package
#     (target/generated-sources/r) and a binary resource apk (target/android/resources.ap_);
#  4. writes com/android/tools/test_config.properties (Robolectric's build-system API).
set -euo pipefail
shopt -s nullglob

BASEDIR=$(cd "${1:?usage: android-res.sh BASEDIR [BUILD_DIR]}" && pwd)
TARGET=${2:-$BASEDIR/target}
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
APK=$OUT/resources.ap_
MERGED=$OUT/AndroidManifest.xml
UNPACKED=$TARGET/aar-unpacked
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
log() { echo "android-res.sh: $*"; }

# --- 0. tools: Debian's aapt and framework-res.apk (installed here if missing and root) --------
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    log "installing aapt, android-framework-res and unzip with apt-get"
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >/dev/null
    apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null
  fi
  command -v unzip >/dev/null || { log "unzip not found: apt-get install unzip" >&2; exit 1; }
  command -v "$AAPT" >/dev/null || { log "'$AAPT' not found: apt-get install aapt" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { log "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
fi

# --- 1. unpack AARs, their classes onto the class path ------------------------------------------
rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED/main" "$UNPACKED/test" "$GEN" "$OUT" "$CLASSES" "$TEST_CLASSES"
for f in "$TARGET"/aar/compile/*.aar "$TARGET"/aar/runtime/*.aar "$TARGET"/aar/provided/*.aar "$TARGET"/aar/system/*.aar; do
  unzip -qo "$f" -d "$UNPACKED/main/$(basename "$f" .aar)"
done
for f in "$TARGET"/aar/test/*.aar; do
  unzip -qo "$f" -d "$UNPACKED/test/$(basename "$f" .aar)"
done
MAIN_AARS=("$UNPACKED"/main/*)
TEST_AARS=("$UNPACKED"/test/*)
unzip_jars() { # <unpacked aar> <dest dir>
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"   # no -x patterns: unzip exits 11 if one matches nothing
  done
  return 0
}
for d in "${MAIN_AARS[@]}"; do unzip_jars "$d" "$CLASSES"; done
for d in "${TEST_AARS[@]}"; do unzip_jars "$d" "$TEST_CLASSES"; done

# --- 2. merged manifest ------------------------------------------------------------------------
# Robolectric takes the package's activities/providers/permissions from the BINARY manifest in
# the resource apk, and the Application class / receivers from the text manifest: both get it.
cp "$MANIFEST" "$MERGED"

# --- 3. aapt -----------------------------------------------------------------------------------
# Make AAPT2-era AAR resources digestible for aapt1 + API-29 framework-res:
#  - android:lStar (API 31) is unknown: the framework attr reference in <declare-styleable>
#    becomes a private attr named android_lStar, so the field androidx.core's code reads,
#    R.styleable.ColorStateListItem_android_lStar, still exists; android:lStar="..." attributes go.
#  - <id name="x"/> (AAPT2 shorthand)            -> <item type="id" name="x"/>
#  - <attr format="..." name="android:foo"/>      -> <attr name="android:foo"/>  (constraintlayout)
sanitize_res() { # <res dir>
  local f
  for f in $(grep -rlE 'android:lStar|<id |<attr [^>]*name="android:' "$1" --include='*.xml' || true); do
    sed -i -E \
      -e 's#<attr name="android:lStar" ?/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#[[:space:]]*android:lStar="[^"]*"##g' \
      -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      "$f"
  done
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")
RES_ARGS=(); [ -d "$APP_RES" ] && RES_ARGS=(-S "$APP_RES")   # first -S wins, the rest are overlays
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA_PKGS=()
for d in "${MAIN_AARS[@]}"; do
  p=$(pkg_of "$d/AndroidManifest.xml")
  # an AAR whose R.txt is empty has no R fields, so its code references no R class: skip it
  # (fewer, smaller R.java files: javac time). No R.txt at all: generate R to be safe.
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then
    EXTRA_PKGS+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    sanitize_res "$d/res"
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
done
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)
# aapt1 knows the API-29 framework only: manifest attributes added later (android:dataExtractionRules,
# enableOnBackInvokedCallback, usesPermissionFlags, foregroundServiceType="specialUse", ...)
# are left out of the apk's BINARY manifest (retry loop below); the text manifest keeps them.
AAPT_MANIFEST=$OUT/aapt/AndroidManifest.xml      # aapt1 insists on this file name
mkdir -p "$OUT/aapt"; cp "$MERGED" "$AAPT_MANIFEST"
for attempt in 1 2 3 4 5 6; do
  if "$AAPT" package -f -m --auto-add-overlay \
       -M "$AAPT_MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
       -I "$FRAMEWORK_RES" \
       -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
       -F "$APK" 2> "$OUT/aapt.err"; then
    break
  fi
  bad=$( (grep -F "$AAPT_MANIFEST:" "$OUT/aapt.err" || true) | sed -nE \
        -e "s/.*No resource identifier found for attribute '([^']*)' in package 'android'.*/\1/p" \
        -e "s/.*String types not allowed \(at '([^']*)' with value.*/\1/p" | sort -u)
  if [ -z "$bad" ] || [ "$attempt" = 6 ]; then cat "$OUT/aapt.err" >&2; exit 1; fi
  for a in $bad; do
    log "android:$a: attribute or value unknown to aapt1 (API 29); dropped from the apk's binary manifest"
    sed -i -E "s/[[:space:]]*android:$a=\"[^\"]*\"//g" "$AAPT_MANIFEST"
  done
done

# --- 4. Robolectric: com/android/tools/test_config.properties on the test class path -----------
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MERGED
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
log "${#MAIN_AARS[@]} main + ${#TEST_AARS[@]} test AARs; R.java for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) AAR packages; $APK"

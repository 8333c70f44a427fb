#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has put
# every AAR in target/aar/main (compile/runtime) and target/aar/test (test-only).
#  1. unzips each AAR to target/aar/x/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test AARs), i.e. onto the class paths
#  2. runs aapt once over app res + every main AAR's res: R.java for the app package and for
#     every library package that has resources, and target/resources.ap_ (Robolectric's apk)
#     (constant ids: @BindView takes R.id values as annotation constants)
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "need Debian's aapt and framework-res.apk: apt-get install aapt android-framework-res" >&2; exit 1; }

res=(-S "$BASE/src/main/res")          # first -S wins on duplicates: app before libraries
pkgs=()
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$kind/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ $kind = main ] || continue
    [ -d "$d"/res ] && [ -n "$(ls -A "$d"/res)" ] && res+=(-S "$d"/res)
    [ -s "$d"/R.txt ] && pkgs+=("$(tr -s ' \n\t' ' ' < "$d"/AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
  done
done
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"

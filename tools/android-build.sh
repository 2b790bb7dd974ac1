#!/usr/bin/env bash
# Called from the pom (generate-sources). Needs Debian's aapt, android-framework-res and unzip.
#  - unpacks each AAR that maven-dependency-plugin copied to $TARGET/aar-files/{main,test}
#  - puts the classes of main AARs into target/classes, of test-only AARs into target/test-classes
#  - runs aapt over src/main/res + every AAR's res/: R.java for the app package and every
#    AAR package (--extra-packages), and the resource apk target/resources.ap_ for Robolectric
set -euo pipefail
: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
classes_into() {  # $1 = unpacked aar dir, $2 = class output dir
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/*' -d "$2" 2> >(grep -v 'excluded filename not matched' >&2) \
      || [ $? -eq 11 ]  # 11: nothing extracted (support-v4 28 classes.jar holds only META-INF)
  done
  return 0
}
res_args=(-S "$RES")
pkgs=()
for kind in main test; do
  for f in "$TARGET/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d="$TARGET/aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
    if [ "$kind" = main ]; then
      classes_into "$d" "$TARGET/classes"
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      if [ -n "$p" ]; then pkgs+=("$p"); fi
    else
      classes_into "$d" "$TARGET/test-classes"
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$TARGET/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  -J "$TARGET/generated-sources/r" --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"
echo "android-build: ${#pkgs[@]} AARs, R for: $extra"

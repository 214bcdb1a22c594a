#!/usr/bin/env bash
# Run by Maven from target/ (see pom.xml): unzips each aar's classes where javac and the tests see
# them, makes R and the resource apk with aapt, and tells Robolectric where they are.
set -e
base=$1
res=''
pkgs=''
for scope in main test; do
  out=classes
  [ $scope = test ] && out=test-aar-classes
  for aar in aars/$scope/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    [ $scope = test ] && continue
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  done
done
mkdir -p generated-sources/r test-classes/com/android/tools assets
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obviro.littlehog\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/assets" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties

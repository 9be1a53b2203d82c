#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs (classes onto the class path,
# res/ into aapt), builds R and the resources apk with aapt, writes Robolectric's test_config.properties,
# and makes the backend stand-in's self-signed certificate (stubs/hosts names) with keytool.
set -euo pipefail
target=$1 pass=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() pkgs=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/.unpacked" ]; then
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rennetec
PROPS
if [ ! -f "$target/stubs-trust.p12" ]; then
  san=$(awk 'NF>1 && $1 !~ /^#/ {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -keystore "$target/stubs-key.p12" -storetype PKCS12 -storepass "$pass" -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.example -ext "san=$san" >/dev/null 2>&1
  keytool -exportcert -keystore "$target/stubs-key.p12" -storepass "$pass" -alias backend -file "$target/stubs.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$target/stubs-trust.p12" -storetype PKCS12 -storepass "$pass" \
    -alias backend -file "$target/stubs.cer" >/dev/null 2>&1
fi

#!/usr/bin/env bash
# Build step (Maven's generate-sources): puts the AARs that Maven copied into target/aar on the class
# paths, links the app's and the AARs' resources with Debian's aapt into the resource apk that
# Robolectric loads, compiles each library's R from the linked ids, and writes Robolectric's
# test_config.properties. Needs the Debian packages aapt and android-framework-res.
set -euo pipefail
t=target
rm -rf $t/aar-unpacked $t/r
mkdir -p $t/aar-unpacked $t/r/src $t/classes $t/test-classes/com/android/tools
res=()
for aar in $t/aar/*/*.aar; do
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  classes=$t/classes
  [[ $aar == $t/aar/test/* ]] && classes=$t/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
done

# aapt v1 reads no aapt2 shorthand: spell out ids, drop formats of android: attributes, and let
# layouts refer to ids declared further down.
find $t/aar-unpacked -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/"@id\//"@+id\//g' {} +

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r --output-text-symbols $t/r \
  -F $t/resources.apk

# Each library's R lists the names of its own R.txt with the values of the linked table; the app's R
# and androidx.cardview's are in src.
declare -A symbols
for d in $t/aar-unpacked/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $pkg in com.prineno.cfspeedtest | androidx.cardview) continue ;; esac
  symbols[$pkg]+=" $d/R.txt"
done
for pkg in "${!symbols[@]}"; do
  mkdir -p $t/r/src/"${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { value[$2 " " $3] = substr($0, index($0, $4)); next }
    ($2 " " $3) in value && !seen[$2 " " $3]++ {
      fields[$2] = fields[$2] "    public static final " $1 " " $3 " = " value[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (type in fields) print "  public static final class " type " {\n" fields[type] "  }"
      print "}"
    }' $t/r/R.txt ${symbols[$pkg]} > $t/r/src/"${pkg//.//}"/R.java
done
javac -nowarn -d $t/classes $(find $t/r/src -name R.java)

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" com.prineno.cfspeedtest \
  > $t/test-classes/com/android/tools/test_config.properties
